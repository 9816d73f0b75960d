/*
 * Gathers device details for requests: app version, device ids and MAC through UtilTools, the
 * model from Build, and a local IPv4 address from the network interfaces.
 */
package com.talvirio.gamesdk.utils.phone;

import android.content.Context;
import android.os.Build;

import com.talvirio.overseas.center.sdk.utils.UtilTools;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device info for requests. Version, UDID, IMEI and MAC come from the overseas UtilTools, which
 * reads them the same way.
 */
public class PhoneInfoUtil {

	public static String getPhoneGameVersion(Context context) {
		return UtilTools.getVersionName(context);
	}

	public static String getUDID(Context context) {
		return UtilTools.getUDID(context);
	}

	public static String getImei(Context context) {
		return UtilTools.getIMEI(context);
	}

	public static String getMac(Context context) {
		try {
			// Any exception from the MAC lookup gives "" instead of reaching the caller.
			return UtilTools.getMac(context);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	/**
	 * 本机网卡上第一个非回环的IPv4地址，没有时返回""
	 */
	public static String getNetIp() {
		try {
			// Interfaces are scanned in the order the platform lists them, so with several
			// networks up the address returned follows that order.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// Errors go to standard error, not through XHHDLogger, and the method returns "".
			e.printStackTrace();
		}
		return "";
	}
}
