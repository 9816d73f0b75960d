/*
 * Copies an asset to a file in 8 KB chunks and returns whether the copy finished.
 */
package com.talvirio.gamesdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	/**
	 * 将assets下的文件复制到dest，成功返回true。失败时不留下不完整的文件
	 */
	public static boolean cpAsst(Context context, String assetName, File dest) {
		try (InputStream in = context.getAssets().open(assetName);
			 OutputStream out = new FileOutputStream(dest)) {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (Exception e) {
			XHHDLogger.getInstance().e("cpAsst " + assetName + " error: " + e.toString());
			// The catch block runs after try-with-resources has closed both streams, so the partly
			// written file can be deleted.
			dest.delete();
			return false;
		}
	}
}
