/*
 * Checks whether one of the app's signing certificates has a given SHA-1 fingerprint.
 */
package com.talvirio.gamesdk.utils.phone;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.talvirio.gamesdk.utils.XHHDLogger;

import java.security.MessageDigest;

public class SignCheckUt {

	/**
	 * 应用签名证书的SHA1(大写十六进制，冒号分隔)与sha1相同时返回true，取不到签名时为false
	 */
	public static boolean checkEqual(Context context, String sha1) {
		try {
			Signature[] signatures = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			// A match on any one signature is enough.
			for (Signature signature : signatures) {
				byte[] digest = MessageDigest.getInstance("SHA1").digest(signature.toByteArray());
				StringBuilder sb = new StringBuilder();
				for (byte b : digest) {
					if (sb.length() > 0) sb.append(':');
					// Digest bytes 0x0A and 0xFF give "0A:FF", so the expected string needs
					// uppercase hex and colons to match.
					sb.append(String.format("%02X", b));
				}
				if (sb.toString().equals(sha1)) {
					return true;
				}
			}
		} catch (Exception e) {
			// Any failure is logged and the method returns false.
			XHHDLogger.getInstance().e("签名获取失败: " + e.toString());
		}
		return false;
	}
}
