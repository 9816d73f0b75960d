/*
 * Provides file helpers for the game: writing and reading config files as raw bytes, building the
 * expected path of the main OBB expansion file, and extracting a zip archive while reporting
 * progress. unzipFile first sums the uncompressed entry sizes through getZipSize so it can turn
 * bytes written into a percentage. It then streams each entry to disk and reports through an
 * IProgress callback. Both extraction loops check the shared static ThreadisRunning flag, so
 * clearing it stops extraction early.
 */
package org.cocos2dx.javascript;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class FileUtils {
    /**
     * Built once when the class loads, by joining the writable directory, the engine version
     * string and ".json", so it keeps the version read at that moment.
     */
    final static String configPath = Cocos2dxHelper.getWritablePath() + Cocos2dxHelper.getVersion() + ".json";
    static  String  TAG = "FileUtils";
    /**
     * Shared by all unzipFile calls; once it is false, both extraction loops end after their
     * current step.
     */
    static  Boolean ThreadisRunning = true;
    public static String getVersion() {
        return Cocos2dxHelper.getVersion();
    }
    /**
     * Replaces any existing content with the string's bytes, encoded in the platform default
     * charset.
     */
    public static void writeConfig(String path, String value) throws IOException {
        File file = new File(path);
        FileOutputStream fos = new FileOutputStream(file);
        byte[] bytes = value.getBytes();
        fos.write(bytes);
        fos.close();
    }

    public static String readConfig(String path) throws IOException {
        File file = new File(path);
        FileInputStream fis = new FileInputStream(file);
        // The buffer is sized from available() and filled by a single read, then decoded with the
        // platform default charset.
        byte[] bytes = new byte[fis.available()];
        fis.read(bytes);
        String value = new String(bytes);
        fis.close();
        return value;
    }

    /**
     * obb文件路径
     */
    public static String getObbFilepath(){
        try {

            Cocos2dxActivity activity = (Cocos2dxActivity) AppActivity.getContext();
            String mObbPath = null;
            String packageName = activity.getPackageName();

            // 获得版本号
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
            int version = packageInfo.versionCode;

            // 获得主拓展文件路径
            String obbFileName = "main." + version + "." + packageName + ".obb";
            File root = activity.getObbDir();
            File obb = new File(root.getPath() + File.separator + obbFileName);
            mObbPath = obb.getPath();

            return mObbPath;

        }catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
            Log.e(TAG, "getFilepath fail");
        }

        // Reached only when the package info lookup fails, so callers get an empty string rather
        // than null.
        return "";
    }

    /**
     * 获取zip文件总大小
     * @param zipFileString
     */
    private static long getZipSize(String zipFileString) {
        // Adds up each entry's uncompressed size; an IOException is swallowed and the total so
        // far, possibly 0, is returned.
        long size = 0;
        ZipFile zipFile;

        try {
            zipFile = new ZipFile(zipFileString);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                size += entry.getSize();
            }
            zipFile.close();
        } catch (IOException e) {
        }

        return size;
    }

    /**
     * unzipFile calls onProgress with a percentage while writing, onDone once the entry loop ends,
     * and onError when an exception aborts it; its early false returns call none of these.
     */
    public interface IProgress {
        void onProgress(int progress);
        void onDone();
        void onError(String error);
    }

    /**
     * 解压zip文件
     * @zipPath zip包路径
     * @unzipPath 解压输出路径
     */
    public static boolean unzipFile(String zipPath, String unzipPath,IProgress progress) {

        ZipInputStream zin = null;
        FileOutputStream fout = null;
        try {

            // 若zip包不存在返回
            File zipFile = new File(zipPath);
            if (!zipFile.exists()) {
                Log.e(TAG, "no zip file " + zipPath);
                return false;
            }

            // 若解压输出路径不存在，进行创建
            File unzipFile = new File(unzipPath);
            if (!unzipFile.exists()) {
                if(!unzipFile.mkdirs()) {
                    Log.e(TAG, "create unzip dir fail");
                    return false;
                }
            }

            // 寻找zip包中的文件
            ZipEntry ze;
            zin = new ZipInputStream(new FileInputStream(zipFile));
            // This total of uncompressed bytes is the denominator of the percentage passed to
            // onProgress.
            long zipSize = getZipSize(zipPath);
            long countLen = 0;

            while ((ze = zin.getNextEntry()) != null && ThreadisRunning) {
                // 获取zip中的文件名
                String zipEntryName = ze.getName();

                // 判断该zipEntry是文件还是文件夹
                if (ze.isDirectory()) {

                    // 获得文件夹名
                    String sPath = zipEntryName.substring(0, zipEntryName.length() - 1);

                    // 判断文件夹是否存在，不存在就新建
                    File file = new File(unzipPath + File.separator + sPath);
                    // sPath is the entry name without its last character, the trailing separator,
                    // so an entry "res/" creates the folder res under unzipPath.
                    if (!file.exists()) {
                        if (!file.mkdirs()) {
                            Log.e(TAG, "create unzip sub dir fail " + file.getName());
                            return false;
                        }
                    }
                } else {
                    // 解压后的文件
                    File file = new File(unzipPath + File.separator + zipEntryName);
                    // Canonical paths resolve any ".." segments, so an entry that would land
                    // outside unzipPath ends extraction with false.
                    if (!file.getCanonicalPath().startsWith(unzipFile.getCanonicalPath() + File.separator)) {
                        Log.e(TAG, "invalid entry path " + zipEntryName);
                        return false;
                    }
                    // 获得文件上一层目录
                    String parent = file.getParent();
                    // 一般情况下parent都不为null
                    if (null == parent) {
                        Log.e(TAG, "get sub file parent dir fail" + file.getName());
                        return false;
                    }
                    File parentDir = new File(parent);
                    // 判断上一层目录存在
                    if (!parentDir.exists()||!parentDir.isDirectory()) {
                        if (!parentDir.mkdirs()) {
                            Log.e(TAG, "create sub file parent dir fail" + file.getName());
                            return false;
                        }
                    }

                    // 创建解压缩文件
                    if (!file.exists() && !file.createNewFile()) {
                        Log.e(TAG, "create sub file fail" + file.getName());
                        return false;
                    }

                    // 写出文件内容
                    fout = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int num;

                    while ((num = zin.read(buffer)) != -1 && ThreadisRunning) {
                        countLen += num;
                        // Progress is cumulative across all entries: after 512 of 2048 total bytes
                        // it reports 100*512/2048 = 25, and multiplying first in long keeps small
                        // ratios from rounding to 0.
                        progress.onProgress((int) (100L * countLen / zipSize));
                        fout.write(buffer, 0, num);
                        fout.flush();
                    }


                    Log.d(TAG, "unzipSuccess: " + file.getName());
                    fout.close();
                }
            }

            // Also reached when ThreadisRunning was cleared, so a stopped extraction still reports
            // onDone and returns true.
            zin.close();
            progress.onDone();

            return true;

        } catch (Exception e) {
            Log.e(TAG, "unzipFile fail exception " + zipPath + " " + unzipPath);
            e.printStackTrace();
            progress.onError("unzipFile fail exception " + zipPath + " " + unzipPath);
            return false;
        } finally {
            // fout only ever refers to the last file opened, and any close errors here are
            // ignored.
            closeQuietly(zin);
            closeQuietly(fout);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
