/*
 * Wall-clock epoch milliseconds, which shift when the device clock changes.
 */
package com.talvirio.gamesdk.utils;

public class TimeUtils {

	/**
	 * 当前时间，毫秒
	 */
	public static long getCurrentTimeInLong() {
		return System.currentTimeMillis();
	}
}
