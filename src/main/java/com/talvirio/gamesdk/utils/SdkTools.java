/*
 * Helpers for app configuration and environment: they read whole asset files and manifest
 * meta-data, check connectivity, and find a channel id from a marker entry in the installed APK's
 * META-INF folder.
 */
package com.talvirio.gamesdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.talvirio.overseas.center.sdk.utils.SDKTools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * getAssetPropConfig(Context, String) comes from the overseas SDKTools, which loads properties the
 * same way.
 */
public class SdkTools extends SDKTools {

	/**
	 * 读取assets下文件的全部文本，失败时返回null
	 */
	public static String getAssetConfigs(Context context, String fileName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Decoding the collected bytes at once keeps a multi-byte character intact even when a
			// read splits it.
			return out.toString("UTF-8");
		} catch (Exception e) {
			// Level 2 is verbose, so this shows only in debug mode; 4086 is a tag that does not
			// change output.
			XHHDLogger.getInstance().setTesting(4086, 2, "getAssetConfigs " + fileName + ": " + e.toString());
			return null;
		}
	}

	/**
	 * application的meta-data值，没有时返回null
	 */
	public static String getMetaData(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// Meta-data values may be numbers or booleans, so toString turns an integer 100 into
			// "100".
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? null : value.toString();
		} catch (Exception e) {
			XHHDLogger.getInstance().e("getMetaData " + key + ": " + e.toString());
			return null;
		}
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no active network.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 分包渠道：apk的META-INF下名为 prefix+渠道号 的文件，没有时返回""
	 */
	public static String getLogicChannel(Context context, String prefix) {
		// With prefix "ch_", an entry META-INF/ch_123 gives "123".
		String start = "META-INF/" + prefix;
		try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
			Enumeration<? extends ZipEntry> entries = apk.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				// The first matching entry in zip order wins, so with several marker files the
				// result follows that order.
				if (name.startsWith(start)) {
					return name.substring(start.length());
				}
			}
		} catch (Exception e) {
			// Logged at verbose level, and the method then falls through to return "".
			XHHDLogger.getInstance().setTesting(4086, 2, "getLogicChannel: " + e.toString());
		}
		return "";
	}

	/**
	 * manifest meta-data XHHD_SID_YCHANNELB中的渠道号，没有时返回""
	 */
	public static String getChannelS(Context context) {
		// A missing key, or a read failure, gives "" here.
		String channel = getMetaData(context, "XHHD_SID_YCHANNELB");
		return channel == null ? "" : channel;
	}
}
