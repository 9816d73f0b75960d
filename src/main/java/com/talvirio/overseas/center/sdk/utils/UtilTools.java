/*
 * Static helpers for an Android SDK covering device identity, app and network info, request
 * signing, and per-account login storage. The device id is computed once, cached in the static
 * uuid field under a lock, and persisted to its own preferences file so later runs reuse it.
 * Signing builds a sorted parameter string, appends the app key from DataCenter, and hashes it
 * with md5. Per-account token and xyid values and the recent-account list are written both through
 * Ut and through AppCacheUtils, and reads fall back to AppCacheUtils when the Ut value is empty,
 * so writes and removals must touch both places.
 */
package com.talvirio.overseas.center.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.common.Ut;
import com.talvirio.overseas.center.sdk.DataCenter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class UtilTools {

	private static final boolean OPEN_SAVE_SP = true;

	/**
	 * Pool of 62 characters (10 digits plus 26 lower and 26 upper case letters) that
	 * getRandomString draws from uniformly.
	 */
	private static final String ALL_CHAR = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * getUDID uses this preferences file and key to persist the id it generates, so the same id is
	 * returned after the process restarts.
	 */
	private static final String PREFS_FILE = "xhhd_device_id.xml";
	private static final String PREFS_DEVICE_ID = "xhhd_device_id";
	private static final String ANDROID_ID = "9774d56d682e549c";
	/**
	 * Process-wide cache of the device id; null until getUDID first succeeds, after which it is
	 * returned without reading preferences.
	 */
	private static String uuid;
	/**
	 * Manifest meta-data key read as an int by getChannelIdFromManifest.
	 */
	private static String cidName = "XHHDCID";

	/**
	 * Below API 23 permissions are granted at install time, so true is returned without asking;
	 * from 23 on the runtime grant state decides.
	 */
	public static boolean checkPermission(Context context, String permission) {
		boolean hasPermission = false;
		if (Build.VERSION.SDK_INT >= 23) {
			int checkPermission = ContextCompat.checkSelfPermission(context,
					permission);
			if (checkPermission == PackageManager.PERMISSION_GRANTED) {
				hasPermission = true;
			} else {
				hasPermission = false;
			}

		} else {
			hasPermission = true;
		}

		return hasPermission;
	}

	/**
	 * Only the exact MEDIA_MOUNTED state counts; a read-only mount or any other state gives false.
	 */
	public static boolean existSDCard() {
		String state = Environment.getExternalStorageState();

		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}

	}

	public static String getIMEI(Context context) {
		return "";
	}

	/**
	 * The id is resolved in order: the static cache, the value stored in preferences, then a new
	 * one built from ANDROID_ID. A null context or any exception gives an empty string. If
	 * ANDROID_ID is null, getBytes throws, the wrapped exception reaches the outer catch, and
	 * nothing is persisted.
	 */
	public static String getUDID(Context context) {
		try {
			if (context == null) {
				return "";
			}
			if (uuid == null) {
				// The lock is the context passed in, so the inner null check stops a caller that
				// waited on the same context from generating a second id.
				synchronized (context) {
					if (uuid == null) {
						SharedPreferences prefs = context.getSharedPreferences(
								PREFS_FILE, 0);

						String id = prefs.getString(PREFS_DEVICE_ID, null);
						if (!TextUtils.isEmpty(id)) {
							uuid = id;
						} else {
							try {
								String androidId = Settings.Secure.getString(
										context.getContentResolver(),
										Settings.Secure.ANDROID_ID);
								// This value is shared by many faulty devices, so it is not used as an ID
								if (!ANDROID_ID.equals(androidId)) {
									// A name-based UUID is derived from the ANDROID_ID bytes, so
									// the same ANDROID_ID always yields the same id, even after
									// the stored preference is cleared.
									uuid = UUID
											.nameUUIDFromBytes(
													androidId.getBytes("utf-8"))
											.toString();
								} else {
									uuid = UUID.randomUUID().toString();
								}
								if (TextUtils.isEmpty(uuid)) {
									// Fallback: 64 random bits printed in hex, which gives at most
									// 16 digits and fewer when the leading bits are zero.
									SecureRandom sr = new SecureRandom();
									uuid = new BigInteger(64, sr).toString(16);
								}
								if (TextUtils.isEmpty(uuid)) {
									uuid = getRandomString(16);
								}
							} catch (Exception e) {
								throw new RuntimeException(e);
							}
							// commit writes synchronously, so the id is on disk before it is
							// returned. The write happens only on the generation path, never when
							// the id was read from preferences.
							prefs.edit().putString(PREFS_DEVICE_ID, uuid)
									.commit();
						}
					}
				}
			}
			Logger.d("==UDID:" + uuid);
		} catch (Exception e) {
			Logger.e("==getUDID " + e.toString());
			return "";
		}

		return uuid;
	}

	/**
	 * Each character is chosen independently from ALL_CHAR with java.util.Random; a length of 0
	 * gives an empty string.
	 */
	public static String getRandomString(int length) {
		StringBuffer sb = new StringBuffer();
		Random random = new Random();
		for (int i = 0; i < length; i++) {
			sb.append(ALL_CHAR.charAt(random.nextInt(ALL_CHAR.length())));
		}
		return sb.toString();
	}

	/**
	 * Width and height are in pixels of the default display and follow its current orientation.
	 */
	public static Point getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		return new Point(screenWidth, screenHeight);
	}

	/**
	 * Returns an empty string when the package lookup fails or versionName is unset.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;

		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (StringUtils.isEmpty(versionName)) {
			return "";
		}

		return versionName;
	}

	/**
	 * Falls back to 1 when the package cannot be found.
	 */
	public static int getVersionCode(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			String packageName = context.getPackageName();
			Logger.d("---getPackageName---" + packageName);
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
			int versionCode = packageInfo.versionCode;
			Logger.d("---code---" + versionCode);
			return versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * Java bytes are signed, so negatives get 256 added to map them to 128..255, and values below
	 * 16 get a leading zero so the result is always 32 hex characters. For example, byte -1
	 * becomes 255 and prints "ff", and byte 10 prints "0a". The input is encoded with the platform
	 * default charset.
	 */
	public static String md5(String string) {
		StringBuffer result = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(string.getBytes());
			byte[] b = md5.digest();
			result = new StringBuffer("");
			for (int i = 0; i < b.length; i++) {
				int a = b[i];
				if (a < 0) {
					a += 256;
				}
				if (a < 16) {
					result.append("0");
				}
				result.append(Integer.toHexString(a));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	/**
	 * Returns 0 when the context is null, the manifest has no meta-data, the key is absent, or the
	 * lookup throws, because Bundle.getInt also yields 0 for a missing key.
	 */
	public static int getChannelIdFromManifest(Context ctx) {
		if (ctx == null)
			return 0;
		int channelId = 0;
		try {
			ApplicationInfo appInfo = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle metaData = null;
			if (null != appInfo) {
				metaData = appInfo.metaData;
			}
			if (null != metaData) {
				channelId = metaData.getInt(cidName);
			}
		} catch (Exception e) {
			Logger.e(" Exception " + e.toString());
		}
		return channelId;
	}

	/**
	 * Keys are sorted in natural String order and joined as key=value with '&', then the app key
	 * is appended with no separator. For example, {b=2, a=1} with app key K hashes "a=1&b=2K". A
	 * null value is written as "null", and an empty map hashes only the app key.
	 */
	public static String getParamsSign(Map<String, String> params) {
		StringBuffer sb = new StringBuffer();
		Set<String> keySet = params.keySet();
		List<String> list = new ArrayList<String>();
		list.addAll(keySet);
		Collections.sort(list);
		// Index of the last pair, so no '&' follows it.
		int size = list.size() - 1;
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i) + "=" + params.get(list.get(i)));
			if (i != size) {
				sb.append("&");
			}
		}
		sb.append(DataCenter.getInstance().getAppKey());
		Logger.i("- stringBuffer " + sb.toString());
		return md5(sb.toString());
	}

	/**
	 * Only the text after the first '?' is used, split on '&'. Duplicate pieces are dropped by the
	 * set, and whole "key=value" pieces (not just keys) are sorted and concatenated with no
	 * separator before the app key. For example, "x?b=2&a=1" hashes "a=1b=2" plus the app key.
	 * Returns null when there is no '?' or the string is 5 characters or shorter.
	 */
	public static String getSignByParams(String str) {
		String sign = null;

		if (str.contains("?") && str.length() > 5) {
			str = str.substring(str.indexOf('?') + 1);
			String[] param = str.split("&");
			if (param.length > 0) {
				List<String> list = new ArrayList<String>();
				Set<String> set = new HashSet<String>();
				for (int i = 0; i < param.length; i++) {
					set.add(param[i]);
				}
				list.addAll(set);
				Collections.sort(list);
				StringBuffer sb = new StringBuffer();
				for (String string : list) {
					sb.append(string);
				}
				sb.append(DataCenter.getInstance().getAppKey());
				sign = md5(sb.toString());
			} else {
				sign = null;
			}
		}
		return sign;
	}

	/**
	 * The authority must match a FileProvider declared in the manifest as the package name plus
	 * ".fileProvider". NEW_TASK lets a non-Activity context start the installer, and the read
	 * grant lets the installer open the content Uri.
	 */
	public static void install(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Android 7 起不能把 file Uri 交给其他应用，改用 FileProvider
		Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file) : Uri.fromFile(file);
		intent.setDataAndType(uri,
				"application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}

	/**
	 * Maps the active network to "wifi", "wap" (mobile with a default proxy host), or "net"
	 * (mobile without one). Everything else, including no manager, no active network, or any
	 * exception, ends as "unknown".
	 */
	public static String getNetType(Context context) {
		String mNetWorkType = null;
		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (null == manager)
				mNetWorkType = "";

			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if (null == networkInfo)
				mNetWorkType = "";
			String type = networkInfo.getTypeName();

			if (type.equalsIgnoreCase("WIFI")) {
				mNetWorkType = "wifi";
			} else if (type.equalsIgnoreCase("MOBILE")) {
				// A non-empty default proxy host on a mobile connection is what selects "wap".
				String proxyHost = Proxy.getDefaultHost();
				if (null != proxyHost && !proxyHost.equals(""))
					mNetWorkType = "wap";
				else
					mNetWorkType = "net";
			}

		} catch (Exception e) {
		}

		// Also catches network types other than WIFI and MOBILE, which leave the value null.
		if (mNetWorkType == null || mNetWorkType.length() == 0)
			mNetWorkType = "unknown";

		return mNetWorkType;
	}

	/**
	 * The WifiManager is taken from the application context, and a null or empty address is
	 * returned as an empty string.
	 */
	public static String getMac(Context context) {
		String mac = ((WifiManager) context.getApplicationContext().getSystemService(
				Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();

		if (StringUtils.isEmpty(mac)) {
			return "";
		}

		return mac;
	}

	/**
	 * Uses the Activity held by DataCenter; as with any Toast, call it on a thread with a Looper,
	 * normally the main thread.
	 */
	public static void showToast(String message) {
		Toast.makeText(DataCenter.getInstance().getActivity(), message,
				Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Both copies of "token_<account>" and "xyid_<account>" are cleared. If only the Ut copy were
	 * cleared, getTokenByAccount and getXyidByAccount would still find the value through their
	 * AppCacheUtils fallback.
	 */
	public static void removeUserTokenAndXyid(String account) {
		try {
			Ut.clearNode(DataCenter.getInstance().getActivity(), String.format("token_%1$s", account));
			Ut.clearNode(DataCenter.getInstance().getActivity(), String.format("xyid_%1$s", account));
			
			AppCacheUtils appCacheUtils = AppCacheUtils.get(DataCenter.getInstance().getActivity());
			if (appCacheUtils != null) {
				appCacheUtils.remove(String.format("token_%1$s", account));
				appCacheUtils.remove(String.format("xyid_%1$s", account));
			}
		} catch (Exception e) {
			Logger.e("removeUserTokenAndXyid Exception: " + e.toString());
		}
	}

	/**
	 * Writes the same values in both places so either read path finds them; any exception is
	 * printed and the write may be partial.
	 */
	public static void saveUserTokenAndXyid(String account, String token, String xyid) {
		try {
			Ut.setStringParam(DataCenter.getInstance().getActivity(), String.format("token_%1$s", account), token);
			Ut.setStringParam(DataCenter.getInstance().getActivity(), String.format("xyid_%1$s", account), xyid);	
			
			AppCacheUtils appCacheUtils = AppCacheUtils.get(DataCenter.getInstance().getActivity());
			if (appCacheUtils != null) {
				appCacheUtils.put(String.format("token_%1$s", account), token);
				appCacheUtils.put(String.format("xyid_%1$s", account), xyid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The Ut value wins, and AppCacheUtils is consulted only when it is empty; an exception leaves
	 * whatever was read so far.
	 */
	public static String getTokenByAccount(String account) {
		String token = "";
		try {
			token = Ut.getStringParam(DataCenter.getInstance().getActivity(), String.format("token_%1$s", account), "");
			
			if (StringUtils.isEmpty(token)) {
				AppCacheUtils appCacheUtils = AppCacheUtils.get(DataCenter.getInstance().getActivity());
				if (appCacheUtils != null) {
					token = appCacheUtils.getString(String.format("token_%1$s", account));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return token;
	}

	public static String getXyidByAccount(String account) {
		String xyid = "";
		try {
			xyid = Ut.getStringParam(DataCenter.getInstance().getActivity(), String.format("xyid_%1$s", account), "");
			
			if (StringUtils.isEmpty(xyid)) {
				AppCacheUtils appCacheUtils = AppCacheUtils.get(DataCenter.getInstance().getActivity());
				if (appCacheUtils != null) {
					xyid = appCacheUtils.getString(String.format("xyid_%1$s", account));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return xyid;
	}

	/**
	 * Moves the login account to the front and drops its other occurrences, keeping the rest in
	 * order. For example, stored "b,a,c" with login "a" becomes "a,b,c". A string of only commas
	 * such as ",," splits to an empty array, which is handled as an empty list.
	 */
	public static void updateAccountList(String loginAccount) {
		if (StringUtils.isEmpty(loginAccount)) {
			Logger.e("loginAccount is null in updateAccountList.");
			return;
		}
		try {
			String accountList = Ut.getStringParam(DataCenter.getInstance().getActivity(), "xhhd_account_list", "");
			
			if (StringUtils.isEmpty(accountList)) {
				AppCacheUtils appCacheUtils = AppCacheUtils.get(DataCenter.getInstance().getActivity());
				if (appCacheUtils != null) {
					accountList = appCacheUtils.getString("xhhd_account_list");
				}
			}

			List<String> newList = new ArrayList<>();

			if (StringUtils.isEmpty(accountList)) {
				newList.add(loginAccount);
			} else {
				String[] items = accountList.split(",");
				if (items.length == 0) {
					newList.add(loginAccount);
				} else {
					newList.add(0, loginAccount);
					for (String item : items) {
						if (!TextUtils.equals(item, loginAccount)) {
							newList.add(item);
						}
					}
				}
			}

			saveAccountList(newList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins the entries with ',' and removes the trailing comma; a null or empty list is stored as
	 * an empty string in both places.
	 */
	private static void saveAccountList(List<String> newList) {
		try {
			String listString = "";
			if (newList != null && newList.size() > 0) {
				StringBuilder builder = new StringBuilder();
				for (String item : newList) {
					builder.append(item);
					builder.append(",");
				}
				// 删除最后一个","
				builder.delete(builder.length() - 1, builder.length());

				listString = builder.toString();
			}

			Ut.setStringParam(DataCenter.getInstance().getActivity(), "xhhd_account_list", listString);
			
			AppCacheUtils appCacheUtils = AppCacheUtils.get(DataCenter.getInstance().getActivity());
			if (appCacheUtils != null) {
				appCacheUtils.put("xhhd_account_list", listString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a new mutable list, empty when nothing is stored or on failure. Copying through
	 * addAll lets callers remove from it.
	 */
	public static List<String> getAccountList() {
		List<String> accounteList = new ArrayList<>();
		try {
			String accountString = Ut.getStringParam(DataCenter.getInstance().getActivity(), "xhhd_account_list", "");
			AppCacheUtils appCacheUtils = AppCacheUtils.get(DataCenter.getInstance().getActivity());
			if (StringUtils.isEmpty(accountString) && appCacheUtils != null) {
				accountString = appCacheUtils.getString("xhhd_account_list");
			}
			if (!StringUtils.isEmpty(accountString)) {
				String[] items = accountString.split(",");
				accounteList.addAll(Arrays.asList(items));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return accounteList;
	}
	
	/**
	 * List.remove(Object) drops only the first matching entry, and the list is saved again even
	 * when the account was not present.
	 */
	public static void removeAccountFromAccountList(String account) {
		try {
			if (!StringUtils.isEmpty(account)) {
				List<String> list = getAccountList();
				if (list != null && list.size() > 0) {
					list.remove(account);
				}
				saveAccountList(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adding 0.5 before truncating rounds positive results to the nearest pixel; for example, 10dp
	 * at density 2.75 gives 27.5 + 0.5, which is 28.
	 */
	public static int dip2px(Context mContext, float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Same rounding in reverse; for example, 100px at density 3.0 gives 33.33 + 0.5, which
	 * truncates to 33.
	 */
	public static int px2dip(Context mContext, float pxValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Every pair, including the last, ends with '&', so callers can append more pairs directly.
	 * The channel id is sent under both "channel" and "channelId", and tBrand joins BRAND and
	 * MODEL with no separator.
	 */
	public static String getPublicParams() {
		StringBuilder builder = new StringBuilder();
		builder.append("channel=" + DataCenter.getInstance().getChannelId()).append("&");
		builder.append("channelId=" + DataCenter.getInstance().getChannelId()).append("&");
		builder.append("udid=" + DataCenter.getInstance().getUDID()).append("&");
		builder.append("gameId=" + DataCenter.getInstance().getAppId()).append("&");
		builder.append("appVersion=" + DataCenter.getInstance().getAppVersion()).append("&");
		builder.append("imei=" + DataCenter.getInstance().getIMEI()).append("&");
		builder.append("mac=" + DataCenter.getInstance().getMAC()).append("&");
		builder.append("os=" + "Android:" + Build.VERSION.RELEASE).append("&");
		builder.append("tBrand=" + Build.BRAND + Build.MODEL).append("&");
		builder.append("platformType=0").append("&");
		builder.append("platformId=4").append("&");
		builder.append("token=" + UtilTools.getTokenByAccount(DataCenter.getInstance().getAccount())).append("&");

		return builder.toString();
	}

	/**
	 * put2Sp and get4Sp share the "ad_sp" file; commit writes synchronously, and a missing key
	 * reads as an empty string.
	 */
	public static void put2Sp(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("ad_sp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Lines starting with ';' are skipped. For each line containing the key, the text after its
	 * first '=' is kept, so the last matching line wins. Returns an empty string when there is no
	 * match or the asset cannot be read; try-with-resources closes both readers.
	 */
	public static String getFromAssets(String fileName) {
		String resStr = "";
		try (InputStreamReader inputReader = new InputStreamReader(DataCenter.getInstance().getActivity()
					.getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader)) {
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				Logger.d("==>:" + line);
				// Lines starting with ';' are comments
				if (line.startsWith(";")) {
				} else if (line.contains("XHHD_SID_YCHANNELB")) {
					Logger.d("==>:" + line);
					resStr = getSubStrByIndex(line, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resStr;
	}

	/**
	 * Returns the text after the first '=' with i characters cut from the end, and a negative i is
	 * treated as 0. For example, "K=abc" with i = 0 gives "abc". A line with no '=' is returned
	 * whole, because indexOf gives -1.
	 */
	private static String getSubStrByIndex(String string, int i) {
		if (i < 0) {
			i = 0;
		}
		return string.substring(string.indexOf("=") + 1, string.length() - i);
	}

	public static String get4Sp(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("ad_sp", Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	public static long getCurrentTimeMillis() {
		return TimerUtils.getCurrentTimeMillis();
	}
}
